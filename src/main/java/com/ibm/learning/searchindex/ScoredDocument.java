package com.ibm.learning.searchindex;

/**
 * A scored document.
 *
 */
public final class ScoredDocument
    extends IndexDocument
{
  /** The current relevance score. */
  private double _score;

  /**
   * Constructor.
   */
  public ScoredDocument()
  {
    // Documents start at a score of 1.0 until setScore is called.
    _score = 1.0;
  }

  /**
   * Returns the receiver's relevance score.
   *
   * @return the receiver's relevance score.
   */
  public double getScore()
  {
    return _score;
  }

  /**
   * Sets the receiver's relevance score.
   *
   * @param score the relevance score.
   */
  public void setScore(double score)
  {
    _score = score;
  }
}
