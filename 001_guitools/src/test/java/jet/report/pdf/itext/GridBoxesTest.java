package jet.report.pdf.itext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GridBoxesTest {

    @Test
    public void updateGridStretchesEachBoxToItsNextNeighbour() {
        GridBoxes grid = new GridBoxes();
        GridBox right = new GridBox(6, 0, 1, 1);
        GridBox left = new GridBox(2, 0, 1, 1);
        GridBox below = new GridBox(2, 9, 1, 1);
        grid.add(right);
        grid.add(left);
        grid.add(below);
        grid.updateGrid();
        assertEquals(5, left.width);
        assertEquals(10, left.height);
        // the last of a row or column keeps its size
        assertEquals(1, right.width);
        assertEquals(1, right.height);
        assertEquals(1, below.height);
    }
}
