// Stand-in for the Google Mobile Ads AdRequest (b.f.b.a.a.d_2) and its Builder (d_2.a_2: a(String) adds a test
// device, a() builds). Field a holds what the request carries (the test device ids).
package b.f.b.a.a;

import java.util.ArrayList;
import java.util.List;

public final class d_2 {
    public final List<String> a;

    public d_2(List<String> testDevices) {
        this.a = testDevices;
    }

    public static class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        public a_2 a(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public d_2 a() {
            return new d_2(new ArrayList<>(testDevices));
        }
    }
}
