package com.prinetra.reader;

/** Back, a moment after the key: leave the reader (asking to add the book to the shelf first). */
class BackPressTask implements Runnable {
    private final QG_Reader reader;

    BackPressTask(QG_Reader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.exitReader();
    }
}
