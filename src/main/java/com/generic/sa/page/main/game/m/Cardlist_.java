/*
 * Describes the Cardlist entity to ObjectBox through one shared Cardlist_ instance, which carries
 * the entity's name, model id, cursor factory, id getter and twenty Property descriptors. Static
 * fields initialize top to bottom, so the instance exists before each Property captures it, and
 * the property array is built only after every Property field is set. The EntityInfo getters hand
 * back these same constants, and the public Property fields can also be used to build queries over
 * Cardlist.
 */
package com.generic.sa.page.main.game.m;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBoxmeta数据
 * @see Cardlist
 */
public final class Cardlist_ implements EntityInfo<Cardlist> {

    public static final String __DB_NAME = "Cardlist";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "Cardlist";
    public static final Class<Cardlist> __ENTITY_CLASS = Cardlist.class;
    /**
     * The store reaches this factory through getCursorFactory and uses it to create the cursors
     * that read and write Cardlist objects.
     */
    public static final CursorFactory<Cardlist> __CURSOR_FACTORY = new CardlistCursor.Factory();

    /**
     * Holds no state, so this one instance serves every id lookup made through getIdGetter.
     */
    static final CardlistIdGetter __ID_GETTER = new CardlistIdGetter();
    /**
     * Must stay above the Property fields, because any Property built before this line would
     * receive a null entity.
     */
    public final static Cardlist_ __INSTANCE = new Cardlist_();

    /**
     * The arguments are entity, ordinal, model property id, value type, name, id flag and database
     * name. This is the only descriptor with the id flag set, and its primitive long type means
     * the value can't be null.
     */
    public final static Property<Cardlist> id = new Property<Cardlist>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    /**
     * In every descriptor the model property id is the ordinal plus one: cardid has ordinal 1 and
     * id 2, and label has ordinal 19 and id 20. Boxed types such as Integer let a field be null.
     */
    public final static Property<Cardlist> cardid = new Property<Cardlist>(__INSTANCE, 1, 2, String.class, "cardid");

    public final static Property<Cardlist> gameid = new Property<Cardlist>(__INSTANCE, 2, 3, Integer.class, "gameid");

    public final static Property<Cardlist> cardname = new Property<Cardlist>(__INSTANCE, 3, 4, String.class, "cardname");

    public final static Property<Cardlist> begintime = new Property<Cardlist>(__INSTANCE, 4, 5, String.class, "begintime");

    public final static Property<Cardlist> endtime = new Property<Cardlist>(__INSTANCE, 5, 6, String.class, "endtime");

    public final static Property<Cardlist> sort = new Property<Cardlist>(__INSTANCE, 6, 7, String.class, "sort");

    public final static Property<Cardlist> cardusage = new Property<Cardlist>(__INSTANCE, 7, 8, String.class, "cardusage");

    public final static Property<Cardlist> cardcontent = new Property<Cardlist>(__INSTANCE, 8, 9, String.class, "cardcontent");

    public final static Property<Cardlist> cardcountall = new Property<Cardlist>(__INSTANCE, 9, 10, String.class, "cardcountall");

    public final static Property<Cardlist> cardkucun = new Property<Cardlist>(__INSTANCE, 10, 11, Integer.class, "cardkucun");

    public final static Property<Cardlist> needPayTotal = new Property<Cardlist>(__INSTANCE, 11, 12, String.class, "needPayTotal");

    public final static Property<Cardlist> cardType = new Property<Cardlist>(__INSTANCE, 12, 13, String.class, "cardType");

    public final static Property<Cardlist> needPayType = new Property<Cardlist>(__INSTANCE, 13, 14, String.class, "needPayType");

    public final static Property<Cardlist> needPayBegin = new Property<Cardlist>(__INSTANCE, 14, 15, String.class, "needPayBegin");

    public final static Property<Cardlist> needPayEnd = new Property<Cardlist>(__INSTANCE, 15, 16, String.class, "needPayEnd");

    public final static Property<Cardlist> commonCard = new Property<Cardlist>(__INSTANCE, 16, 17, String.class, "commonCard");

    public final static Property<Cardlist> youxiaoqi = new Property<Cardlist>(__INSTANCE, 17, 18, String.class, "youxiaoqi");

    public final static Property<Cardlist> libaokucun = new Property<Cardlist>(__INSTANCE, 18, 19, String.class, "libaokucun");

    public final static Property<Cardlist> label = new Property<Cardlist>(__INSTANCE, 19, 20, String.class, "label");

    /**
     * Entries follow ordinal order, from 0 for id through 19 for label, so a new property takes
     * the next ordinal and is appended at that position.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Cardlist>[] __ALL_PROPERTIES = new Property[]{
            id,
            cardid,
            gameid,
            cardname,
            begintime,
            endtime,
            sort,
            cardusage,
            cardcontent,
            cardcountall,
            cardkucun,
            needPayTotal,
            cardType,
            needPayType,
            needPayBegin,
            needPayEnd,
            commonCard,
            youxiaoqi,
            libaokucun,
            label
    };
    /**
     * Aliases id instead of creating a second descriptor, so getIdProperty and the array's first
     * entry are the same object.
     */
    public final static Property<Cardlist> __ID_PROPERTY = id;

    @Override
    public Class<Cardlist> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Cardlist>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Cardlist> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Cardlist> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Cardlist> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id through the entity's own getter, and a null object throws NullPointerException
     * at that call.
     */
    static final class CardlistIdGetter implements IdGetter<Cardlist> {
        @Override
        public long getId(Cardlist object) {
            return object.getId();
        }
    }

}
