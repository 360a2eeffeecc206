{"variant":{"width":360,"height":640},
 "views":[
  {"name":"title_pnl","type":"Panel","left":0,"top":0,"width":360,"height":56},
  {"name":"back_btn","type":"Button","parent":"title_pnl","left":0,"top":0,"width":56,"height":56,"text":"<","textsize":20,"color":"#00000000"},
  {"name":"title_lbl","type":"Label","parent":"title_pnl","left":60,"top":0,"width":240,"height":56,"halign":"CENTER","valign":"CENTER","textsize":18},
  {"name":"info_lbl","type":"Label","left":10,"top":60,"width":340,"height":50,"halign":"CENTER","valign":"CENTER","textsize":14,"textcolor":"#FF404040"},
  {"name":"locklist","type":"Custom:com.dalvidex.upkey.listadollaves","left":0,"top":115,"width":360,"bottom":0,"custom":{"modo":"Upload","altura":80,"showrssi":false}}
 ]}
