/*
 * Serializable record pairing a task ID with a user ID and an int isReport value; toString prints
 * all three with the IDs quoted.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;

public class TaskLocal implements Serializable {

    public String taskID;
    public String userID;
    public int isReport;

    @Override
    public String toString() {
        return "TaskLocal{" +
                "taskID='" + taskID + '\'' +
                ", userID='" + userID + '\'' +
                ", isReport=" + isReport +
                '}';
    }
}
