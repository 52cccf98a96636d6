// Stand-in for MPAndroidChart 3.1.0 (com.github.mikephil.charting, served only from JitPack):
// the chart's legend (not drawn by this stand-in).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
