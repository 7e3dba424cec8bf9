package app.ads;

import b.a.b.p;
import b.a.b.t;

/**
 * Error listener that deliberately discards every request failure.
 */
public final class NoOpErrorListener implements p.a_2 {

    @Override
    public void a(t error) {}
}
