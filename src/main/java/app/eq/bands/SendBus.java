/*
 * One send bus of a channel: a level and an on parameter of its own, plus pan and type parameters
 * that are either created here or taken from a partner bus. Automation points arriving at its node
 * are converted from text into parameter positions. isEmpty reports whether type holds 5, the
 * value writePoint gives to "GRP".
 */
package app.eq.bands;

import app.mixer.channel.ChannelInfo;
import app.mixer.node.Slot;
import app.model.PathNode;
import app.model.PointWriter;
import app.network.session.SessionListener;
import app.scale.ScaleSet;
import app.track.TrackContainer;

public final class SendBus extends Slot implements PointWriter
{
    private final PathNode      automation ;   
    private final TrackContainer host ;

    
    public SendBus(String path , ChannelInfo info , int order , Slot model)
        {
        // Delegates with pan false, so no pan or type parameters are created here, then takes the
        // model's objects. A write through either bus changes both.
        this(path , info , order , false) ;
        this.pan   = model.pan ; 
        this.type  = model.type ; 
        }

    
    public SendBus(String path , ChannelInfo info , int order , boolean pan)
        {
        // order goes to the Slot base class; Channel passes offset + i.
        super(order) ;
        this.host  = info.mixer ;
        this.automation = new PathNode(path , host , this) ;
        
        boolean ready   = info.ready ;   
        
        SessionListener param = info.param ; 
        
        this.level = info.mixer.createParam(path + "/level"  , 0F) ;   param.onValueChanged(level , ready) ;
        this.on    = info.mixer.createParam(path + "/on"     , true) ;  param.onValueChanged(on    , ready) ;
    
        if (pan)  
            { 
            // Only pan-owning buses create pan and type. A bus built with false and no model
            // leaves both null.
            this.pan = info.mixer.createParam(path + "/pan"  , 0.5F) ;        param.onValueChanged(this.pan  , ready) ; 
            this.type = info.mixer.createParam(path + "/type" , 0) ;           param.onValueChanged(type ,      ready) ;         
            }   
        
        if (ready) param.onValue(this.automation) ;
        }

    @Override   
    public final void update()
        {
        this.automation.activate() ;
        }
        
    @Override
    public final boolean isEmpty()
        {
        // A null type counts as not empty, and only the value 5 makes the bus empty.
        return ((type != null) &&  ((int) type.getValue())  == 5) ;  
        }
        
    @Override
    public final void writePoint(int node, String value)
        {
        float val , pos ;
        
        int type ;
                
        ScaleSet scale = host.clips ;
        
        switch(node)
            {
            case 1 : 
            
                on.setValue(PathNode.isNegative(value) , null) ; break ;
                
            case 2 : 
            
                // Level uses parseValue and the coordinate scale, like the channel fader. Pan uses
                // Float.parseFloat and the ratio scale.
                val =  PathNode.parseValue(value) ;
                pos   =  scale.coordScale.toPosition(val) ;
            
                level.setValue(pos ,  null) ; 
               
                break ;
                
            case 3 : val  =  Float.parseFloat(value)  ;
                     pos   =  scale.ratioScale.toPosition(val) ;
                     this.pan.setValue(pos , null) ;
                     
                     break ;
                     
            case 4 : 
            
                // Routing text maps to 0 to 5, and any unrecognised text gives 0, the same as
                // "IN/LC". On a partner bus this writes the even bus's shared type.
                switch(value)
                    {
                    case "IN/LC" : type = 0 ;    break ;
                    
                    case "<-EQ"  : type = 1  ;   break ;
                    
                    case "EQ->"  : type = 2  ;   break ;
                    
                    case "PRE"   : type = 3  ;   break ;
                    
                    case "POST"  : type = 4  ;   break ;
                    
                    case "GRP"   : type = 5  ;   break ;
                    
                    default      : type = 0  ;   break ;
                    }
                 
                this.type.setValue(type , null) ;
            
            default : break ;
            }
        }
        
    @Override
    public final int getIndex()
        {
        // Always 0, whatever order the bus was built with.
        return 0 ;
        }
    }
