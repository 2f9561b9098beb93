package com.bravera.kudroneII.bean.response;

/**
 * The user's flight record, points and rank. Also cached whole as JSON (Constant.FLIGHT_INFO).
 */
public class FlightInfoResponse extends BaseResponse {
    public FlyInfo flyInfo;

    public static class FlyInfo {
        public FlyBasicInfo flyBasicInfo;
        public MilitaryInfo militaryInfo;
        public int points;
        public int shareNum;
    }

    /**
     * flightTime in minutes, flightDistance in metres.
     */
    public static class FlyBasicInfo {
        public int flightTime;
        public int flightDistance;
    }

    /**
     * Rank name in Chinese, English (eRandName) and Japanese, and the points towards the next rank.
     */
    public static class MilitaryInfo {
        public String rankName;
        public String eRandName;
        public String jRankName;
        public int hasPoints;
        public int nextRankNeedPoints;
    }
}
