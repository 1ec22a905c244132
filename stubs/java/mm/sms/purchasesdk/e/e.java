/* Stand-in for the SMS purchase service's text source (mm.sms.purchasesdk.e.e): holds the text that
 * a com.e.ui.TextElement shows in place of its config's text. */
package mm.sms.purchasesdk.e;

public class e {
	public String mValue;
}
