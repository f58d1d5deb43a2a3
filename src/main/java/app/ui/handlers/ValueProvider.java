package app.ui.handlers;

import com.pelnomex.einthusantv.ui.FavoritesActivity;

/**
 * Simple supplier. Kinds 0 and 1 return unit, and any other kind returns a new W2.h_2.
 */
public final class ValueProvider implements B2.a_2 {
    public final int kind;

    public ValueProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object b() {
        q2.l_2 unit = q2.l_2.a;
        switch (this.kind) {
            case 0:
                int unused = FavoritesActivity.DEFAULT_VALUE;
                return unit;
            case 1:
                return unit;
            default:
                W2.q_2 instance = W2.q_2.a;
                k2.A_2 context = k2.A_2.a;
                return new W2.h_2(context);
        }
    }
}
