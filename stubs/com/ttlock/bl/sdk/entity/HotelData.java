// Stands in for the lock SDK's HotelData: the hotel, building and floor a hotel lock belongs to.
package com.ttlock.bl.sdk.entity;

public class HotelData {
    public String hotelInfo;
    public int buildingNumber, floorNumber;

    public void setHotelInfo(String hotelInfo) { this.hotelInfo = hotelInfo; }
    public void setBuildingNumber(int buildingNumber) { this.buildingNumber = buildingNumber; }
    public void setFloorNumber(int floorNumber) { this.floorNumber = floorNumber; }
}
