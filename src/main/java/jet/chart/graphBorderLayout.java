package jet.chart;

import java.awt.BorderLayout;

/**
 * Lays out the parts of a chart: the plot in the center, titles and legend at the borders.
 */
public class graphBorderLayout extends BorderLayout
{
}
