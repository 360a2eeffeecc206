// Stands in for the lock SDK's ValidityInfo: the period a card, fingerprint or remote is valid (ms, 0 = no end).
package com.ttlock.bl.sdk.entity;

public class ValidityInfo {
    public long startDate, endDate;

    public void setStartDate(long startDate) { this.startDate = startDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
}
