package com.normevo.store141.feature;

/**
 * Callback that reports a selection through a single integer id.
 */
public interface SelectionListener {
    void onSelected(int id);
}
