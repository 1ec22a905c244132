/*
 * Holds the LoginListener list in a static registry guarded by the class lock. notifyLogin calls
 * each listener in insertion order and removes, through the iterator, those returning true.
 * LogoutCallback calls it with the logged-out id and token.
 */
package com.pridelix.wspay.account;

import java.util.ArrayList;
import java.util.Iterator;

class LoginNotifier {

    private static ArrayList<LoginListener> listeners = new ArrayList();

    public synchronized static void notifyLogin(String wsId, String accountToken) {
	for (Iterator it = listeners.iterator(); it.hasNext();) {
	    LoginListener listener = (LoginListener)it.next();
	    if (listener.onLogin(wsId, accountToken))
		it.remove();
	}
    }

    public synchronized static boolean addListener(LoginListener l) {
	return listeners.add(l);
    }

    public synchronized static boolean removeListener(LoginListener l) {
	return listeners.remove(l);
    }

}
