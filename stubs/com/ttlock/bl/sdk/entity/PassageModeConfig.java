// Stands in for the lock SDK's PassageModeConfig: one schedule during which the lock stays open.
package com.ttlock.bl.sdk.entity;

public class PassageModeConfig {
    public PassageModeType modeType;
    public String repeatWeekOrDays;
    public int month, startDate, endDate;

    public void setModeType(PassageModeType modeType) { this.modeType = modeType; }
    public void setRepeatWeekOrDays(String repeatWeekOrDays) { this.repeatWeekOrDays = repeatWeekOrDays; }
    public void setMonth(int month) { this.month = month; }
    public void setStartDate(int startDate) { this.startDate = startDate; }
    public void setEndDate(int endDate) { this.endDate = endDate; }
}
