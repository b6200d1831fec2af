/*
 * Broadcasts list-refresh signals over the default EventBus: each method posts an
 * android.os.Message whose data Bundle holds only the int "type", set to the ordinal of one
 * EventType constant. Subscribers tell the signals apart by that ordinal, so reordering EventType
 * changes the values they receive.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.os.Bundle;
import android.os.Message;

import com.dradeno.yygk.app.delegate.model.bean.EventType;

import de.greenrobot.event.EventBus;

public class EventUtils {

	public static void updateDevicLst() {

		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putInt("type", EventType.UPDATE_DEVICE_LST.ordinal());
		msg.setData(bd);
		EventBus.getDefault().post(msg);
	}

	public static void updateSendCarLst() {
		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putInt("type", EventType.UPDATE_SENDCAR_LST.ordinal());
		msg.setData(bd);
		EventBus.getDefault().post(msg);
	}
	
	public static void updateCarLst() {
		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putInt("type", EventType.UPDATE_CAR_LST.ordinal());
		msg.setData(bd);
		EventBus.getDefault().post(msg);
	}
	
	
	public static void updateAlarmLst() {
		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putInt("type", EventType.UPDATE_AlARM_LST.ordinal());
		msg.setData(bd);
		EventBus.getDefault().post(msg);
	}

}
