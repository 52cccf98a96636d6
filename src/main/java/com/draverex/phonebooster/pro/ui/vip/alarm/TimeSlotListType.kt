/*
 * Gson type token for reading the stored TimeSlot list JSON.
 */
package com.draverex.phonebooster.pro.ui.vip.alarm

import com.draverex.phonebooster.pro.ui.vip.TimeSlot
import com.google.gson.reflect.TypeToken

class TimeSlotListType: TypeToken<ArrayList<TimeSlot>>()
