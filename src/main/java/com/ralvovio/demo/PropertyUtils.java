/*
 * Finds and caches the properties of a class for YAML mapping. getPropertyMap reads fields up the
 * class chain and caches the map by class. getPropertySet filters that map by readability and
 * writability, and getCachedProperties caches the result in a second cache. Changing
 * allowReadOnlyProperties clears only the second cache, because only the filtering depends on that
 * flag.
 */
package com.ralvovio.demo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.yaml.snakeyaml.error.YAMLException;

public class PropertyUtils {

    private final Map<Class<?>, Map<String, Property>> propertiesCache = new HashMap<>();
    private final Map<Class<?>, Set<Property>> propertySetCache = new HashMap<>();

    private BeanAccess beanAccess = BeanAccess.DEFAULT;

    private boolean allowReadOnlyProperties = false;
    private boolean skipMissingProperties = false;
    private PropertyConfig propertyConfig;

    public PropertyUtils() {
        this(new PropertyConfig());
    }

    PropertyUtils(PropertyConfig propertyConfig) {
        this.propertyConfig = propertyConfig;
        if (propertyConfig.prefersFieldAccess()) {
            // When the config prefers field access, the default access for getProperties and
            // getPropertyByName becomes FIELD.
            beanAccess = BeanAccess.FIELD;
        }
    }

    protected Set<Property> getPropertySet(Class<? extends Object> type, BeanAccess bAccess) {
        // A TreeSet orders properties by Property's natural ordering, not by the order of the
        // field map.
        Set<Property> properties = new TreeSet<>();
        Collection<Property> props = getPropertyMap(type, bAccess).values();
        for (Property property : props) {
            if (property.isReadable()) {
                // A property must be readable, and it must also be writable unless read-only
                // properties are allowed.
                if (allowReadOnlyProperties || property.isWritable()) {
                    properties.add(property);
                }
            }
        }
        return properties;
    }

    public Set<Property> getProperties(Class<? extends Object> type) {
        return getCachedProperties(type, beanAccess);
    }

    public Set<Property> getCachedProperties(Class<? extends Object> type, BeanAccess bAccess) {
        // The cache is keyed by class alone, so the bAccess of the first call for a class decides
        // the set that is stored.
        if (propertySetCache.containsKey(type)) {
            return propertySetCache.get(type);
        }
        Set<Property> properties = getPropertySet(type, bAccess);
        propertySetCache.put(type, properties);
        return properties;
    }

    protected Map<String, Property> getPropertyMap(Class<?> type, BeanAccess bAccess) {
        if (propertiesCache.containsKey(type)) {
            return propertiesCache.get(type);
        }
        Map<String, Property> properties = new LinkedHashMap<>();
        // The walk starts at the class itself and goes up, so a subclass field is seen first. If B
        // extends A and both declare x, the map keeps B's x.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static and transient fields are skipped, so they never become properties.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    if (!properties.containsKey(field.getName())) {
                        properties.put(field.getName(), new FieldProperty(field));
                    }
                }
            }
        }
        propertiesCache.put(type, properties);
        return properties;
    }

    public Property getProperty(Class<? extends Object> type, String name, BeanAccess bAccess) {
        Map<String, Property> properties = getPropertyMap(type, bAccess);
        Property property = properties.get(name);
        // For an unknown name, a MissingProperty is returned when skipMissingProperties is set,
        // and a YAMLException is thrown otherwise.
        if (property == null && skipMissingProperties) {
            property = new MissingProperty(name);
        }
        if (property == null) {
            throw new YAMLException("Unable to find property '" + name + "' on class: " + type.getName());
        }
        return property;
    }

    public Property getPropertyByName(Class<? extends Object> type, String name) {
        return getProperty(type, name, beanAccess);
    }

    public void setAllowReadOnlyProperties(boolean allowReadOnlyProperties) {
        // The cache is cleared only when the flag actually changes, because the stored sets were
        // filtered with the old value.
        if (this.allowReadOnlyProperties != allowReadOnlyProperties) {
            this.allowReadOnlyProperties = allowReadOnlyProperties;
            propertySetCache.clear();
        }
    }
}
