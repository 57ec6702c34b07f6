/*
 * Describes the GYGSlider entity to ObjectBox through one shared instance that supplies its stored
 * name, entity id, class, cursor factory, id reader and seven property descriptors. It follows the
 * Slider layout with clientType and lbSort placed ahead of the shared fields. Their ordinals shift
 * as a result, while the property ids of the shared fields stay 1, 2, 3, 5 and 7.
 */
package com.generic.sa.page.topic.m;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "GYGSlider".
 */
public final class GYGSlider_ implements EntityInfo<GYGSlider> {

public static final String __DB_NAME = "GYGSlider";

public static final int __ENTITY_ID = 12;

public static final String __ENTITY_NAME = "GYGSlider";

public static final Class<GYGSlider> __ENTITY_CLASS = GYGSlider.class;

public static final CursorFactory<GYGSlider> __CURSOR_FACTORY = new GYGSliderCursor.Factory();

static final GYGSliderIdGetter __ID_GETTER = new GYGSliderIdGetter();

/**
 * Declared before the properties because each of their initializers passes this instance.
 */
public final static GYGSlider_ __INSTANCE = new GYGSlider_();

public final static Property<GYGSlider> clientType = new Property<GYGSlider>(__INSTANCE, 0, 4, Integer.class, "clientType");

public final static Property<GYGSlider> jumpTarget = new Property<GYGSlider>(__INSTANCE, 1, 5, String.class, "jumpTarget");

public final static Property<GYGSlider> lbSort = new Property<GYGSlider>(__INSTANCE, 2, 6, Integer.class, "lbSort");

public final static Property<GYGSlider> pageType = new Property<GYGSlider>(__INSTANCE, 3, 7, String.class, "pageType");

public final static Property<GYGSlider> jump_url = new Property<GYGSlider>(__INSTANCE, 4, 1, String.class, "jump_url");

/**
 * The field data is stored under the name pic, which is given as the last argument.
 */
public final static Property<GYGSlider> data = new Property<GYGSlider>(__INSTANCE, 5, 2, String.class, "data", false, "pic");

public final static Property<GYGSlider> id = new Property<GYGSlider>(__INSTANCE, 6, 3, long.class, "id", true, "id");

@SuppressWarnings("unchecked")
public final static Property<GYGSlider>[] __ALL_PROPERTIES = new Property[]{
    clientType,
    jumpTarget,
    lbSort,
    pageType,
    jump_url,
    data,
    id
};

public final static Property<GYGSlider> __ID_PROPERTY = id;

@Override
public Property<GYGSlider> getIdProperty() {
    return __ID_PROPERTY;
}

@Override
public Property<GYGSlider>[] getAllProperties() {
    // Returns the shared array itself, so any write to an element is seen by every later caller.
    return __ALL_PROPERTIES;
}

@Override
public IdGetter<GYGSlider> getIdGetter() {
    return __ID_GETTER;
}

@Override
public CursorFactory<GYGSlider> getCursorFactory() {
    return __CURSOR_FACTORY;
}

@Override
public String getDbName() {
    return __DB_NAME;
}

@Override
public Class<GYGSlider> getEntityClass() {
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

static final class GYGSliderIdGetter implements IdGetter<GYGSlider> {
    @Override
    public long getId(GYGSlider object) {
        return object.getId();
    }
}

}
