/*
 * Keeps the SessionListener list in one static ArrayList guarded by the class lock. Each notify
 * method walks the list in insertion order and removes, through the iterator, every listener whose
 * handler returned true. The login and third-party-login callbacks send updates and errors;
 * AccountController.releaseListeners sends the clear event.
 */
package com.pridelix.wspay.account;

import java.util.ArrayList;
import java.util.Iterator;

class SessionRegistry {

    private static ArrayList<SessionListener> listeners = new ArrayList();

    public synchronized static void notifySessionCleared() {
	for (Iterator it = listeners.iterator(); it.hasNext();) {
	    SessionListener listener = (SessionListener)it.next();
	    if (listener.onSessionCleared())
		it.remove();
	}
    }

    public synchronized static void notifySessionError(int code, String message) {
	for (Iterator it = listeners.iterator(); it.hasNext();) {
	    SessionListener listener = (SessionListener)it.next();
	    if (listener.onSessionError(code, message))
		it.remove();
	}
    }

    public synchronized static void notifySessionUpdated(String wsId, String loginToken) {
	for (Iterator it = listeners.iterator(); it.hasNext();) {
	    SessionListener listener = (SessionListener)it.next();
	    if (listener.onSessionUpdated(wsId, loginToken))
		it.remove();
	}
    }

    /**
     * Duplicates are allowed; removeListener drops only the first match.
     */
    public synchronized static boolean addListener(SessionListener l) {
	return listeners.add(l);
    }

    public synchronized static boolean removeListener(SessionListener l) {
	return listeners.remove(l);
    }

}
