/*
 * Holds shared Play services Feature constants, each pairing a feature name with a version number.
 * They cover platform authenticator availability checks and privileged credential listing.
 */
package features;

import com.google.android.gms.common.Feature;

public abstract class PlatformFeatures {
    public static final Feature PLATFORM_AUTHENTICATOR_CREDENTIAL_FEATURE = new Feature("is_user_verifying_platform_authenticator_available_for_credential", 1L);
    public static final Feature PLATFORM_AUTHENTICATOR_FEATURE = new Feature("is_user_verifying_platform_authenticator_available", 1L);
    public static final Feature PRIVILEGED_CREDENTIAL_LIST_API = new Feature("privileged_api_list_credentials", 2L);
}
