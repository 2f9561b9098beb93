/*
 * Serializable holder of a serial type and two name lists, fvNameList and cvNameList, all public
 * and filled by callers.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;
import java.util.List;

public class RemoteFirmwareEntity implements Serializable {
    public String serialType;
    public List<String> fvNameList;
    public List<String> cvNameList;
}
