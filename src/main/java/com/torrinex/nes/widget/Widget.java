/*
 * Base for form widgets that edit one value at a path in a Message. Configure the widget with
 * setTitle, setRequired and setUseDefault, then call bind and init in either order. Whichever of
 * the two runs second loads the value: from the bound message if the key exists, otherwise from
 * StateStore's cached state when defaults are on. store writes the value back to the bound message
 * and, when useDefault is set, to the cached state too.
 */
package com.torrinex.nes.widget;

import com.a.a.d_2;
import com.a.a.l;
import com.torrinex.nes.UpdateCheckException;
import com.torrinex.nes.message.Message;
import com.torrinex.nes.registry.StateStore;

public abstract class Widget extends d_2 {
    /**
     * Set once buildControls has run, so bind knows whether the controls exist to receive a value.
     */
    private boolean initialized = false;
    private boolean required;
    private boolean showRequiredMark = true;
    private boolean useDefault = false;
    private boolean defaultEnabled = true;
    private String title;
    private Message parent;
    private String path;
    
    /** Builds the controls and loads the bound value, or the cached default. */
    public final Widget init(){
        // Subclasses create their input here, so any readFrom must come after this call.
        buildControls();
        initialized = true;
        
        Message parentMsg = parent;
        
        // A present key wins over the cached default even if its value is empty.
        if(hasValueIn(parentMsg, path))
            readFrom(parentMsg, path);
        else if(useDefault && defaultEnabled)
            readFrom(StateStore.getCachedState(), path);

        return this;
    }
    
    /** calls readFrom once the controls are built */
    public final Widget bind(Message message, String path){
        parent = message;
        this.path = path;
        
        // Before init, bind only records the message and path; init loads the value later.
        if(!initialized) return this;
        
        if(hasValueIn(message, path))
            readFrom(message, path);
        else if(useDefault && defaultEnabled)
            readFrom(StateStore.getCachedState(), path);

        return this;
    }
    
    public final void store(){
        if(parent != null && path != null)
            writeTo(parent, path);

        // The cached-state write happens even when parent is null, using whatever path is set.
        if(useDefault)
            writeTo(StateStore.getCachedState(), path);
    }
    
    protected boolean hasValueIn(Message message, String key){
        if(message == null || key == null)
            return false;
        
        // Only the presence of the key is checked, not whether it has a non-empty value.
        if(!message.hasKey(key))
            return false;
        
        return true;
    }
    
    protected abstract void buildControls();

    public abstract void validate() throws UpdateCheckException;
    
    /** Intended to load the value from message to UI. */
    protected abstract void readFrom(Message message, String path);
    protected abstract void writeTo(Message message, String path);
    
    public abstract l getFirstComponent();
    public abstract l getLastComponent();
    
    /**
     * The label text is taken from getTitleWithRequiredMark when buildControls runs, so changing
     * this afterwards does not update the star already shown.
     */
    public final Widget setRequired(boolean required){
        this.required = required;
        return this;
    }

    public final boolean isRequired(){
        return required;
    }
        
    public final Widget setUseDefault(boolean default_){
        useDefault = default_;
        return this;
    }
    
    public final boolean isUseDefault(){
        return useDefault;
    }

    public final Widget setTitle(String title){
        this.title = title;
        return this;
    }
    
    public final String getTitleWithRequiredMark(){
        // For example, title "Gear" with required set and the mark shown gives "Gear*"; a null
        // title gives "null*".
        return ((title) + (required && showRequiredMark ? "*" : ""));
    }

    public final Widget setShowRequiredMark(boolean show){
        showRequiredMark = show;
        return this;
    }

    /** Sets the layout of this container. */
    protected final void addSpacing(com.a.a.h.b layout){
        a(layout);
    }

    /** Adds a component to this container. */
    protected final void addChild(l component){
        b(component);
    }

    public final String getTitle(){
        return title;
    }

    public final String getPath(){
        return path;
    }
}
