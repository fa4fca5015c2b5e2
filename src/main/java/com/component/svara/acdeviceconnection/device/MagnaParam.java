/*
 * Empty subclass that adds nothing to BaseParam.
 */
package com.component.svara.acdeviceconnection.device;

public class MagnaParam extends BaseParam {

}
