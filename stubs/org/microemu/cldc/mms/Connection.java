/*
 * Stand-in for the phone's MMS centre: the SMS/MMS centre stand-in, which MicroEmulator loads for
 * "mms://" addresses.
 */
package org.microemu.cldc.mms;

public class Connection extends org.microemu.cldc.sms.Connection
{
}
