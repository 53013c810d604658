/*
 * Keeps one plan card's values in public mutable fields, set in argument order by the constructor
 * and never checked or changed afterwards.
 */
package app.model;

/**
 * A subscription plan card: days is the plan length; startDate and endDate are the two halves of
 * the card's "start - end" line (ContentAdapter). The plan list (SubscriptionCallback 0) puts the
 * currency symbol and the amount there, the price as the plan's details screen shows it.
 */
public final class Plan {
    public int id;
    public String name;
    public int days;
    public String startDate;
    public String endDate;
    public String imageUrl;

    /**
     * Every argument is stored unchecked, so nothing ties days to what startDate and endDate hold.
     */
    public Plan(int id, String name, int days, String startDate, String endDate, String imageUrl) {
        this.id = id;
        this.name = name;
        this.days = days;
        this.startDate = startDate;
        this.endDate = endDate;
        this.imageUrl = imageUrl;
    }
}
