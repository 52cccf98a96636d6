package com.draverex.phonebooster.pro.util

import android.util.ArrayMap
import com.alibaba.fastjson.TypeReference

// 定义一个复杂的泛型类型引用
class NestedMapTypeReference : TypeReference<ArrayMap<String, ArrayMap<String, List<String>>>>()
