/*
 * Tracks daily resource usage in static maps keyed by a yyyy-MM-dd day string followed directly by
 * the resource id. totalUsage sums one or both maps over a day range. reassignUsage spreads an
 * assignment's planned units evenly over its weekdays, using countWorkDays to find the divisor,
 * taking them off one resource's keys and adding them to another's. The maps are assigned outside
 * these methods and must be set before use; only totalUsage tolerates a null thisUsageByKey.
 */
package app.planning;

import com.primavera.common.value.BeginDate;
import com.primavera.common.value.EndDate;
import com.primavera.integration.client.bo.object.ResourceAssignment;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Daily resource usage, keyed by date and resource id.
 */
public class ResourceUsage {

    public static Integer defaultId = -1;

    public static Map<Integer, ResourceAssignment> assignmentsById;

    /**
     * Usage recorded before the current change; totalUsage reads it without a null check whenever
     * the scope is BEFORE_USAGE or ALL.
     */
    public static Map<String, Double> beforeUsageByKey;

    public static Map<String, Double> thisUsageByKey;

    public enum UsageScope {
        BEFORE_USAGE, THIS_USAGE, ALL;

        public static UsageScope[] copyValues() {
            return values().clone();
        }

        /**
         * Enum.valueOf throws IllegalArgumentException for a name that matches no constant
         * exactly, letter case included.
         */
        public static UsageScope fromName(String name) {
            return Enum.valueOf(UsageScope.class, name);
        }
    }

    /**
     * Keys in both maps must be built with this same pattern in the default time zone, or lookups
     * miss.
     */
    private static SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyy-MM-dd");


    public static Double totalUsage(String id, Date beginDate, Date endDate, UsageScope calculationType) {
        Double usageAmount = Double.valueOf(0);
        Calendar start = Calendar.getInstance();
        start.setTime(beginDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        // The four extra hours keep the end day itself in range: begin Monday 00:00 and end
        // Wednesday 00:00 visit Monday, Tuesday and Wednesday.
        end.add(Calendar.HOUR, 4);

        Date date = start.getTime();
        while (start.before(end)) {
            String key = dateKeyFormat.format(date) + id;
            if (calculationType.equals(UsageScope.ALL) || calculationType.equals(UsageScope.BEFORE_USAGE)) {
                if (beforeUsageByKey.containsKey(key)) {
                    usageAmount += beforeUsageByKey.get(key).doubleValue();
                }
            }
            if (calculationType.equals(UsageScope.ALL) || calculationType.equals(UsageScope.THIS_USAGE)) {
                if (thisUsageByKey != null) {
                    if (thisUsageByKey.containsKey(key)) {
                        usageAmount += thisUsageByKey.get(key).doubleValue();
                    }
                }
            }
            start.add(Calendar.DATE, 1);
            date = start.getTime();
        }
        return usageAmount;
    }


    /**
     * Counts weekdays after the earlier date up to the first step reaching or passing the later
     * one, in either argument order; the start day is never counted. Example: Monday to Wednesday
     * at midnight counts Tuesday and Wednesday, giving 2; Friday to Monday gives 1.
     */
    private static int countWorkDays(Date startDate, Date endDate) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        int workDays = 0;

        //Return 0 if start and end are the same
        if (startCal.getTimeInMillis() == endCal.getTimeInMillis()) {
            return 0;
        }

        if (startCal.getTimeInMillis() > endCal.getTimeInMillis()) {
            startCal.setTime(endDate);
            endCal.setTime(startDate);
        }

        do {
            startCal.add(Calendar.DAY_OF_MONTH, 1);
            if (startCal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && startCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                ++workDays;
            }
        } while (startCal.getTimeInMillis() < endCal.getTimeInMillis());

        return workDays;
    }


    public static void reassignUsage(String oldResourceId, String newResourceId, BeginDate beginDate, EndDate endDate, double plannedUnits) {
        Date startDate = Date.from(beginDate.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
        Date finishDate = Date.from(endDate.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant());

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        end.add(Calendar.HOUR, 4);

        int workDays = countWorkDays(startDate, finishDate);
        // Adding one counts the start day, so Monday to Wednesday with 6 planned units gives 6 / 3
        // = 2 per weekday.
        double averageUnit = plannedUnits / (workDays + 1);

        Date date = start.getTime();
        while (start.before(end)) {
            Calendar tempCal = Calendar.getInstance();
            tempCal.setTime(date);
            if (tempCal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && tempCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                //Remove old resource usage
                if (StringUtils.isNotEmpty(oldResourceId)) {
                    String key = dateKeyFormat.format(date) + oldResourceId;
                    // If the old resource has no key for a day, nothing is taken off it, while the
                    // new resource still receives the amount.
                    if (thisUsageByKey.containsKey(key)) {
                        Double oldValue = thisUsageByKey.get(key);
                        Double newUsage = Double.valueOf(oldValue.doubleValue() - averageUnit);
                        thisUsageByKey.replace(key, newUsage);
                    }
                }
                //Add new resource usage
                String key = dateKeyFormat.format(date) + newResourceId;
                if (thisUsageByKey.containsKey(key)) {
                    Double oldValue = thisUsageByKey.get(key);
                    Double newUsage = Double.valueOf(oldValue.doubleValue() + averageUnit);
                    thisUsageByKey.replace(key, newUsage);
                } else {
                    thisUsageByKey.put(key, averageUnit);
                }
            }
            start.add(Calendar.DATE, 1);
            date = start.getTime();
        }
    }


    /**
     * Drops the text after the last dash and joins the rest without dashes: ACT-100-2 gives
     * ACT100, and an id with no dash comes back unchanged.
     */
    public static String baseActivityId(String activityId) {
        if (StringUtils.isEmpty(activityId)) {
            return "";
        }
        if (!activityId.contains("-")) {
            return activityId;
        }
        String[] splittedAID = activityId.split("-");
        String partNumber = "";
        for (int i = 0; i < splittedAID.length - 1; i++) {
            partNumber += splittedAID[i];
        }
        return partNumber;
    }

}
