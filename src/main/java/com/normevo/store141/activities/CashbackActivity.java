package com.normevo.store141.activities;

import com.normevo.store141.R;

/**
 * The FAQ screen for the back end's cashback page (Profile's cashback row); plain text without one.
 */
public class CashbackActivity extends FAQActivity {

    {
        titleId = R.string.cashback_title;
        emptyId = R.string.cashback_empty;
    }
}
