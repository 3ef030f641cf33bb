package com.google.firebase.database;

/**
 * Stand-in for a database error.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * This gives the bare message, whereas Firebase prefixes "DatabaseError: ".
     */
    @Override
    public String toString() {
        return message;
    }
}
