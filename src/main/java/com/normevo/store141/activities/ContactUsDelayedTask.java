/*
 * Runnable that, when run, asks the contact activity to send message code 21 with a null data
 * bundle.
 */
package com.normevo.store141.activities;

class ContactUsDelayedTask implements Runnable {
    final ContactUsActivity activity;

    ContactUsDelayedTask(ContactUsActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.sendRequest(21, null);
    }
}
