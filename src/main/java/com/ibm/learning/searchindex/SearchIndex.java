package com.ibm.learning.searchindex;

import java.io.IOException;
import java.util.Locale;

/**
 * A search index.
 *
 */
public interface SearchIndex
{
  /**
   * Adds a document to the index.
   *
   * @param document the document to add.
   *
   * @throws IOException if an I/O error occurs.
   */
  void addDocument(IndexDocument document)
      throws IOException;

  /**
   * Commits all current changes in the index.
   *
   * @throws IOException if an I/O error occurs.
   */
  void commit()
      throws IOException;

  /**
   * Deletes a document from the index.
   *
   * @param document the document to delete.
   *
   * @throws IOException if an I/O error occurs.
   */
  void deleteDocument(IndexDocument document)
      throws IOException;

  /**
   * Searches the index using the specified query and returns the result
   * Documents that match.
   *
   * @param query the query to execute.
   *
   * @return the matching Documents.
   *
   * @throws IOException if an I/O error occurs.
   */
  ScoredDocument[] search(String query)
      throws IOException;

  /**
   * Searches the index using the specified query and returns the result
   * Documents that match. The query is in the specified locale.
   *
   * @param query the query to execute.
   *
   * @param locale the query locale.
   *
   * @return the matching Documents.
   *
   * @throws IOException if an I/O error occurs.
   */
  ScoredDocument[] search(String query, Locale locale)
      throws IOException;

  /**
   * Searches the index using the specified query and returns the result
   * Documents that match, up to the specified maximum limit.
   *
   * @param query the query to execute.
   *
   * @param maxResults the maximum number of results to return.
   *
   * @return the matching Documents.
   *
   * @throws IOException if an I/O error occurs.
   */
  ScoredDocument[] search(String query, int maxResults)
      throws IOException;

  /**
   * Searches the index using the specified query and returns the result
   * Documents that match, up to the specified maximum limit. The query is
   * in the specified locale.
   *
   * @param query the query to execute.
   *
   * @param locale the query locale.
   *
   * @param maxResults the maximum number of results to return.
   *
   * @return the matching Documents.
   *
   * @throws IOException if an I/O error occurs.
   */
  ScoredDocument[] search(String query, Locale locale, int maxResults)
      throws IOException;

  /**
   * Updates a document in the index.
   *
   * @param document the document to update.
   *
   * @throws IOException if an I/O error occurs.
   */
  void updateDocument(IndexDocument document)
      throws IOException;
}
