package com.normevo.store141.feature;

/**
 * Callback with two methods: one delivers two result strings, the other asks for a service
 * binding.
 */
public interface ResponseCallback {
    void onResult(String result, String deal);

    void bindShopifyService();
}
