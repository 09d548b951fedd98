/*
 * Reads one blob column from the first row whose id column matches a project id. It first asks the
 * database for the blob's length, then fetches it in one query when it is under one million bytes,
 * or in successive substr() chunks otherwise. Every result set and its statement are closed once
 * read, and a missing row yields null.
 */
package app.repository;

import app.db.SqlDatabase;

import java.nio.ByteBuffer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

abstract class BlobStore {
    static byte[] readBlob(SqlDatabase database, String table, String column, String idColumn, UUID projectId) throws SQLException {
        ResultSet result = database.query(String.format(Locale.ENGLISH, "select length(%s) as blob_size from `%s` where %s = '%s' limit 1;", column, table, idColumn, projectId));
        try {
            if (!result.next()) {
                return null;
            }
            int blobSize = result.getInt("blob_size");
            int maxChunkSize = 1000000;
            // A blob of exactly 1,000,000 bytes takes the chunked path, while a NULL length reads
            // as 0 through getInt and takes this single query.
            if (blobSize < maxChunkSize) {
                ResultSet blobResult = database.query(String.format(Locale.ENGLISH, "select %s from %s where %s = '%s' limit 1;", column, table, idColumn, projectId));
                if (blobResult.next()) {
                    byte[] bytes = blobResult.getBytes(column);
                    blobResult.getStatement().close();
                    blobResult.close();
                    return bytes;
                }
                blobResult.getStatement().close();
                blobResult.close();
                return null;
            }
            // large blobs are read in chunks; substr() positions are 1-based and inclusive
            ByteBuffer buffer = ByteBuffer.allocate(blobSize);
            for (int i = 1; i <= blobSize; i += maxChunkSize) {
                // For example, 2,500,000 bytes gives i = 1, 1,000,001 and 2,000,001, with lengths
                // 1,000,000, 1,000,000 and 500,000, which fill the buffer exactly.
                ResultSet chunkResult = database.query(String.format(Locale.ENGLISH, "select substr(%s, %d, %d) as chunk from %s where %s = '%s' limit 1;", column, i, Math.min(maxChunkSize, blobSize - i + 1), table, idColumn, projectId));
                if (chunkResult.next()) {
                    buffer.put(chunkResult.getBytes("chunk"));
                }
                chunkResult.getStatement().close();
                chunkResult.close();
            }
            return buffer.array();
        } finally {
            result.getStatement().close();
            result.close();
        }
    }
}
