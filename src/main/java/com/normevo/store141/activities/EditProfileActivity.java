package com.normevo.store141.activities;

/**
 * Edits the logged-in user's name and e-mail: the back end's "profile" form, filled with the
 * current values; like the guest form, its reply is the new login state.
 */
public class EditProfileActivity extends GuestLoginActivity {

    public EditProfileActivity() {
        super("profile", "Edit profile", "Save");
    }
}
