/*
 * Adapts observed emissions to MapsFragment. The selector decides whether each emitted value is
 * handled as a list of items or as a Pair, and either way it is passed with the fragment to a
 * static MapsFragment handler.
 */
package ru.cyritec.authority.presentation.fragment.map;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import java.util.List;

public final class MapsObserver implements Observer {

    public final int selector;

    public final MapsFragment fragment;

    public MapsObserver(MapsFragment mapsFragment, int selector) {
        this.selector = selector;
        this.fragment = mapsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int selector = this.selector;
        MapsFragment fragment = this.fragment;
        switch (selector) {
            case 0: {
                // Selector 0 needs the observed source to emit List values; anything else throws
                // ClassCastException here.
                MapsFragment.onItemsChanged(fragment, (List) obj);
                return;
            }
            // Any selector but 0 expects a Pair.
            default: {
                MapsFragment.onPinSelected(fragment, (Pair) obj);
            }
        }
    }
}
