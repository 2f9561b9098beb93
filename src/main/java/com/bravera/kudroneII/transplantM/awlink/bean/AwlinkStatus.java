/*
 * Connection and flight state of the flight controller: offline, on the ground, or in the air.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

//飞控状态
public enum AwlinkStatus {
    offline,
    aground,//在地面上
    sky
}
