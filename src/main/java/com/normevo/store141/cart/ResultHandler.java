/*
 * Dispatches each service reply to one of five response methods of the categories fragment by its
 * what code, passing the whole message on.
 */
package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ResultHandler extends Handler {

    final CategoriesFragment owner;

    ResultHandler(CategoriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each code reaches exactly one method; a code without a case, including any new reply
        // type, is dropped silently.
        switch (msg.what) {
            case 4:
                owner.handleBannerResponse(msg);
                break;
            case 19:
                owner.handleStoreUpdateResponse(msg);
                break;
            case 34:
                owner.handleCategoryResponse(msg);
                break;
            case 39:
                owner.handleCloseDrawer(msg);
                break;
            case 40:
                owner.handleTabSwitchResponse(msg);
                break;
            default:
                break;
        }
    }
}
