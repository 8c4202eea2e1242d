/*
 * Maps the single_store table with ORMLite: a generated id, the raw bytes and the name of their
 * type.
 */
package bush.com.feedback.freedom.dallol.Domain.Dao;

import bush.com.feedback.freedom.dallol.Domain.Enums.SingleStoreType;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row per SingleStoreType, holding a Java-serialised object (the anketa) in store.
 */
@DatabaseTable(tableName = "single_store")
public class SingleStore {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * ORMLite stores a byte[] as raw bytes only when BYTE_ARRAY is named here.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] store;
    @DatabaseField
    private String typename;

    public SingleStore() {
    }

    /**
     * Records type.toString() rather than the enum itself; a null type throws NullPointerException
     * here.
     */
    public SingleStore(byte[] store, SingleStoreType type) {
        this.store = store;
        this.typename = type.toString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getStore() {
        return store;
    }

    public String getTypeName() {
        return typename;
    }
}
