/*
 * Inflates a ViewBinding for an activity on first read by calling the binding class's static
 * inflate(LayoutInflater) through reflection. It sets the binding's root as the content view and
 * returns the same instance afterwards.
 */
package com.pelrivik.android.base.viewbinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.pelrivik.android.base.RxBaseActivity
import kotlin.reflect.KProperty

/**
 * ViewBindingDelegate - 简单的 ViewBinding 委托
 * 
 * 原理：在第一次调用 getValue 时，通过反射调用 inflate() 创建 Binding
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    activity: RxBaseActivity
) {
    private var binding: T? = null
    
    operator fun getValue(thisRef: RxBaseActivity, property: KProperty<*>): T {
        if (binding != null) return binding!!
        
        // getMethod throws if the class has no public inflate(LayoutInflater).
        val inflateMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        binding = inflateMethod.invoke(null, thisRef.layoutInflater) as T
        thisRef.setContentView(binding!!.root)
        return binding!!
    }
}
