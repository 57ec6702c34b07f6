/*
 * Describes the Slider entity to ObjectBox through one shared instance that exposes its stored
 * name, entity id, class, cursor factory, id reader and five property descriptors. The getters
 * return these static fields as they are, and the id reader takes the key straight from a Slider.
 */
package com.generic.sa.page.main.home.m;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Slider".
 */
public final class Slider_ implements EntityInfo<Slider> {

public static final String __DB_NAME = "Slider";

public static final int __ENTITY_ID = 10;

public static final String __ENTITY_NAME = "Slider";

public static final Class<Slider> __ENTITY_CLASS = Slider.class;

public static final CursorFactory<Slider> __CURSOR_FACTORY = new SliderCursor.Factory();

static final SliderIdGetter __ID_GETTER = new SliderIdGetter();

public final static Slider_ __INSTANCE = new Slider_();

/**
 * Ordinal and property id differ here: jumpTarget has ordinal 0 but property id 5. The array order
 * follows ordinals, while the ids need not be consecutive.
 */
public final static Property<Slider> jumpTarget = new Property<Slider>(__INSTANCE, 0, 5, String.class, "jumpTarget");

public final static Property<Slider> pageType = new Property<Slider>(__INSTANCE, 1, 7, String.class, "pageType");

public final static Property<Slider> jump_url = new Property<Slider>(__INSTANCE, 2, 1, String.class, "jump_url");

/**
 * The last argument is the stored name, so the data field is kept under the name pic.
 */
public final static Property<Slider> data = new Property<Slider>(__INSTANCE, 3, 2, String.class, "data", false, "pic");

public final static Property<Slider> id = new Property<Slider>(__INSTANCE, 4, 3, long.class, "id", true, "id");

@SuppressWarnings("unchecked")
public final static Property<Slider>[] __ALL_PROPERTIES = new Property[]{
    jumpTarget,
    pageType,
    jump_url,
    data,
    id
};

public final static Property<Slider> __ID_PROPERTY = id;

@Override
public Property<Slider> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<Slider>[] getAllProperties() {
    return __ALL_PROPERTIES;
}

@Override
public IdGetter<Slider> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<Slider> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<Slider> getEntityClass() {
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

static final class SliderIdGetter implements IdGetter<Slider> {
    @Override
    public long getId(Slider object) {
        // A null Slider throws NullPointerException here, because getId is called on it directly.
        return object.getId();
    }
}

}
