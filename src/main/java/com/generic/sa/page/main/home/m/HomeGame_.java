/*
 * Describes the HomeGame entity to ObjectBox through one shared instance that reports its stored
 * name, entity id, Java class, cursor factory, id reader and eleven property descriptors. Each
 * Property pairs a field name and Java type with an ordinal and a model property id. Only the id
 * property is flagged as the key. The getters return these static fields unchanged.
 */
package com.generic.sa.page.main.home.m;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "HomeGame".
 */
public final class HomeGame_ implements EntityInfo<HomeGame> {

public static final String __DB_NAME = "HomeGame";

public static final int __ENTITY_ID = 7;

public static final String __ENTITY_NAME = "HomeGame";

public static final Class<HomeGame> __ENTITY_CLASS = HomeGame.class;

public static final CursorFactory<HomeGame> __CURSOR_FACTORY = new HomeGameCursor.Factory();

static final HomeGameIdGetter __ID_GETTER = new HomeGameIdGetter();

/**
 * Must stay above the property fields, because their initializers pass this instance and Java
 * rejects a forward reference to it there.
 */
public final static HomeGame_ __INSTANCE = new HomeGame_();

/**
 * The arguments are owner, ordinal, property id, type, field name, key flag and stored name. Here
 * ordinal 0 and id 1 with the primitive long type make this the key.
 */
public final static Property<HomeGame> id = new Property<HomeGame>(__INSTANCE, 0, 1, long.class, "id", true, "id");

/**
 * Boxed types such as Long and Integer, used from here on, let a field hold null, unlike the long
 * key.
 */
public final static Property<HomeGame> begintime = new Property<HomeGame>(__INSTANCE, 1, 2, Long.class, "begintime");

public final static Property<HomeGame> gameicon = new Property<HomeGame>(__INSTANCE, 2, 3, String.class, "gameicon");

public final static Property<HomeGame> gameid = new Property<HomeGame>(__INSTANCE, 3, 4, Integer.class, "gameid");

public final static Property<HomeGame> gamename = new Property<HomeGame>(__INSTANCE, 4, 5, String.class, "gamename");

public final static Property<HomeGame> pic = new Property<HomeGame>(__INSTANCE, 5, 6, String.class, "pic");

public final static Property<HomeGame> integral = new Property<HomeGame>(__INSTANCE, 6, 7, Integer.class, "integral");

public final static Property<HomeGame> intro = new Property<HomeGame>(__INSTANCE, 7, 8, String.class, "intro");

public final static Property<HomeGame> lb_sort = new Property<HomeGame>(__INSTANCE, 8, 9, Integer.class, "lb_sort");

public final static Property<HomeGame> num_id = new Property<HomeGame>(__INSTANCE, 9, 10, Integer.class, "num_id");

public final static Property<HomeGame> typeId = new Property<HomeGame>(__INSTANCE, 10, 11, Integer.class, "typeId");

@SuppressWarnings("unchecked")
public final static Property<HomeGame>[] __ALL_PROPERTIES = new Property[]{
    id,
    begintime,
    gameicon,
    gameid,
    gamename,
    pic,
    integral,
    intro,
    lb_sort,
    num_id,
    typeId
};

public final static Property<HomeGame> __ID_PROPERTY = id;

@Override
public Property<HomeGame> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<HomeGame>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public IdGetter<HomeGame> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<HomeGame> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<HomeGame> getEntityClass() {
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

static final class HomeGameIdGetter implements IdGetter<HomeGame> {
    @Override
    public long getId(HomeGame object) {
        return object.getId();
    }
}

}
