package com.normevo.store141.cart;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ProfileHandler extends Handler {


    final ProfileFragment fragment;

    ProfileHandler(ProfileFragment fragment){
        super();
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 9: {
                // handle the result of a cart request
              fragment.handleCartResponse(msg);
                break;
            }
            case 10: {
                // handle the result of a wishlist request
                fragment.handleWishlistResponse(msg);
                break;
            }
            case 15: {
                // handle the result of the my account check
                fragment.handleAccountResponse(msg);
                break;
            }
            default:
                break;
        }
    }
}
