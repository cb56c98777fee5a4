package me.samlss.broccoli;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Broccoli placeholder library (me.samlss:broccoli, not served): while data
 * loads, each registered view shows its placeholder colour or drawable as its background; removing
 * the placeholders gives each view its own background back. Only the members the app calls.
 */
public class Broccoli {

    private final Map<View, PlaceholderParameter> placeholders = new LinkedHashMap<>();
    private final Map<View, Drawable> ownBackgrounds = new LinkedHashMap<>();

    public void addPlaceholder(PlaceholderParameter parameter) {
        placeholders.put(parameter.getView(), parameter);
    }

    public void show() {
        for (PlaceholderParameter parameter : placeholders.values()) {
            View view = parameter.getView();
            if (!ownBackgrounds.containsKey(view)) {
                ownBackgrounds.put(view, view.getBackground());
            }
            Drawable drawable = parameter.getDrawable();
            view.setBackground(drawable != null ? drawable : new ColorDrawable(parameter.getColor()));
        }
    }

    /** Gives each view its own background back; the placeholders stay registered for show(). */
    public void clearAllPlaceholders() {
        for (Map.Entry<View, Drawable> entry : ownBackgrounds.entrySet()) {
            entry.getKey().setBackground(entry.getValue());
        }
        ownBackgrounds.clear();
    }

    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        placeholders.clear();
    }
}
