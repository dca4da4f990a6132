package com.prinetra.reader.model;

/**
 * The type of QG_Reader's readerTask field, which nothing assigns or reads; it has no members.
 */
public class ReaderTask {
}
