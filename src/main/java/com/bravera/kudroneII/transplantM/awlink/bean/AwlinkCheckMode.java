/*
 * Three check kinds, ACC, MAG and GESTURE, with no conversion from numeric codes.
 */
package com.bravera.kudroneII.transplantM.awlink.bean;

public enum AwlinkCheckMode {
    ACC,
    MAG,
    GESTURE
}
