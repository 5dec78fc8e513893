/*
 * Lists the subscription states, each with a lowercase code equal to its constant name in
 * lowercase. fromName maps text back to a constant.
 */
package app.subscription;

public enum SubscriptionType {

    NO_SUBSCRIPTION("no_subscription"),
    ONE_DAY_SUBSCRIPTION("one_day_subscription"),
    THREE_DAYS_SUBSCRIPTION("three_days_subscription"),
    FOREVER_SUBCRIPTION("forever_subcription");

    public String code;

    SubscriptionType(String code) {
        this.code = code;
    }

    /**
     * Upper-cases the name, so "one_day_subscription" gives ONE_DAY_SUBSCRIPTION; null or unknown
     * text throws inside the try and returns NO_SUBSCRIPTION.
     */
    public static SubscriptionType fromName(String name) {
        try {
            return SubscriptionType.valueOf(name.toUpperCase());
        } catch (Exception exception) {
            return NO_SUBSCRIPTION;
        }
    }


}
