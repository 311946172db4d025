/* Stand-in for DelegationAdapter (not served by any registry): only the members this app calls. */
package com.kevin.delegationadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Creates and binds the rows for the items of type T it accepts. */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position, T item);

    public boolean isForViewType(T item, int position) {
        return true;
    }

    /** Whether item is a T, read from the subclass's type arguments (Object when they cannot be read). */
    boolean accepts(Object item) {
        Type t = getClass().getGenericSuperclass();
        while (t instanceof Class && t != AdapterDelegate.class) t = ((Class<?>) t).getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
            if (arg instanceof Class) return ((Class<?>) arg).isInstance(item);
        }
        return true;
    }
}
