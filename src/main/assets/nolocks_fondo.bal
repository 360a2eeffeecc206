{"variant":{"width":320,"height":380},
 "views":[
  {"name":"nolocks_lbl","type":"Label","left":10,"top":100,"width":300,"height":50,"halign":"CENTER","textcolor":"#FF000000","textsize":18},
  {"name":"agregar_btn","type":"Button","left":60,"top":180,"width":200,"height":46,"text":"Add lock"}
 ]}
