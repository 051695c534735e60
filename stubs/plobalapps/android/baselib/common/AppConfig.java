// Stand-in for the maker library's app configuration: one in-memory instance holding the
// e-commerce platform, currency format, code version and feature flags.
package plobalapps.android.baselib.common;

public class AppConfig {
    public static final AppConfig instance = new AppConfig();
    /** The same object as instance. */
    public static final AppConfig settings = instance;

    private static boolean myAccountInWebView;
    private String platform = "", currencyFormat = "", codeVersion = "";
    private boolean dependentOptions, variantFilterEnabled;

    /** The platform name, e.g. "shopify"; never null. */
    public String getEcommPlatform() {
        return platform;
    }

    public void setEcommPlatform(String platform) {
        this.platform = platform == null ? "" : platform;
    }

    public static void setPlatform(String platform) {
        instance.setEcommPlatform(platform);
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platform;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat == null ? "" : currencyFormat;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    public static void setCodeVersion(String codeVersion) {
        instance.codeVersion = codeVersion == null ? "" : codeVersion;
    }

    public boolean hasDependentOptions() {
        return dependentOptions;
    }

    public void setDependentOptions(boolean dependentOptions) {
        this.dependentOptions = dependentOptions;
    }

    public boolean isVariantFilterEnabled() {
        return variantFilterEnabled;
    }

    public void setVariantFilterEnabled(boolean variantFilterEnabled) {
        this.variantFilterEnabled = variantFilterEnabled;
    }

    public static boolean isMyAccountInWebView() {
        return myAccountInWebView;
    }

    public static void setMyAccountInWebView(boolean inWebView) {
        myAccountInWebView = inWebView;
    }
}
