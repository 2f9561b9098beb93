package com.bravera.kudroneII.bean.request;

/**
 * Flight time and distance to add to the user's record.
 */
public class FlightInfoRequest {
    public int flightTime;
    public int flightDistance;

    public FlightInfoRequest(int flightTime, int flightDistance) {
        this.flightTime = flightTime;
        this.flightDistance = flightDistance;
    }
}
